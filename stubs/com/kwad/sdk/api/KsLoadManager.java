package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad network's ad loader (an outside ad service, not rebuilt): each load
 * answers on the main looper through AdNetworkStandIn.
 */
public class KsLoadManager {
}
