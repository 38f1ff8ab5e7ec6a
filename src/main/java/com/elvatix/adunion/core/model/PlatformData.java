package com.elvatix.adunion.core.model;

/**
 * One ad network of the app's configuration: its platform code and the app id it was given.
 */
public class PlatformData {
    public String platformName;
    public String appId;
}
