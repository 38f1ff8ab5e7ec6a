/*
 * Tests AdUnionSDK.init against the hz_app_1001 configuration, where the listener must answer
 * exactly once, with succeed or failed, and each network's start is read back through
 * AdNetworkStandIn. A separate path calls the four platform initializers directly with empty and
 * null PlatformData. Their InitListener answers go into the same list in call order, so one list
 * assertion checks both which answers came and their sequence.
 */
package com.elvatix.adunion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elvatix.adunion.core.data.AdPositionMetaRepository;
import com.elvatix.adunion.core.model.AdPositionMeta;
import com.elvatix.adunion.core.model.PlatformData;
import com.elvatix.adunion.internal.init.api.SdkInitializer;
import com.elvatix.adunion.internal.init.listener.InitListener;
import com.elvatix.adunion.internal.init.platform.BaiduSdkInitializer;
import com.elvatix.adunion.internal.init.platform.GdtSdkInitializer;
import com.elvatix.adunion.internal.init.platform.KsSdkInitializer;
import com.elvatix.adunion.internal.init.platform.TouTiaoSdkInitializer;
import com.elvatix.adunion.listener.OnAuInitListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.AdNetworkStandIn;

@RunWith(RobolectricTestRunner.class)
public class AdUnionInitTest {

    /**
     * Every callback appends here, so asserting the whole list checks which callbacks came, how
     * many, and in what order.
     */
    private final List<String> answers = new ArrayList<>();

    private final OnAuInitListener listener = new OnAuInitListener() {
        @Override
        public void onSucceed() {
            answers.add("succeed");
        }

        @Override
        public void onFailed(String message) {
            answers.add("failed: " + message);
        }
    };

    @Before
    public void setUp() {
        // The tests call AdNetworkStandIn through static methods, so it is reset first to keep a
        // network started by one test from counting as started in the next.
        AdNetworkStandIn.reset();
    }

    @Test
    public void initReadsTheShippedConfigurationAndStartsEveryNetwork() {
        AdUnionSDK.init(RuntimeEnvironment.getApplication(), "hz_app_1001", listener);

        assertEquals(List.of("succeed"), answers);
        for (String network : new String[]{"GDT", "TT", "KS", "BAIDU"}) {
            assertTrue(network, AdNetworkStandIn.isStarted(network));
        }
        // The first waterfall entry's positionId and the first bidding entry's category show the
        // configuration was parsed into AdPositionMeta, not merely found.
        AdPositionMeta banner = AdPositionMetaRepository.findMeta("1", "hz_banner");
        assertEquals("gdt_banner_1", banner.adPositionList.get(0).positionId);
        assertEquals(2, banner.biddingAdPositionList.get(0).category);
    }

    @Test
    public void initWithAnAppIdThatHasNoConfigurationFails() {
        // An id with no configuration must give exactly one answer; only its failed prefix is
        // checked, not the message text.
        AdUnionSDK.init(RuntimeEnvironment.getApplication(), "no_such_app", listener);

        assertEquals(1, answers.size());
        assertTrue(answers.get(0), answers.get(0).startsWith("failed: "));
    }

    @Test
    public void initializersReportAnEmptyAppIdAndAMissingPlatform() {
        PlatformData empty = new PlatformData();
        empty.appId = "";
        SdkInitializer[] initializers = {new GdtSdkInitializer(), new TouTiaoSdkInitializer(),
                new KsSdkInitializer(), new BaiduSdkInitializer()};
        // Each initializer is called twice, first with an empty appId and then with null data, and
        // its listener is tagged with its class name so the list shows who answered.
        for (SdkInitializer initializer : initializers) {
            initializer.setListener(record(initializer.getClass().getSimpleName()));
            initializer.init(RuntimeEnvironment.getApplication(), empty);
            initializer.init(RuntimeEnvironment.getApplication(), null);
        }
        // Baidu returns silently without platform data; the others report it as a failure.
        assertEquals(List.of("GdtSdkInitializer failure", "GdtSdkInitializer failure",
                "TouTiaoSdkInitializer failure", "TouTiaoSdkInitializer failure",
                "KsSdkInitializer failure", "KsSdkInitializer failure",
                "BaiduSdkInitializer failure"), answers);
        // GDT must also leave its network unstarted after the empty appId, not just report
        // failure.
        assertTrue(!AdNetworkStandIn.isStarted("GDT"));
    }

    /**
     * Builds an InitListener that appends the given name followed by success or failure to
     * answers.
     */
    private InitListener record(final String name) {
        return new InitListener() {
            @Override
            public void onSuccess() {
                answers.add(name + " success");
            }

            @Override
            public void onFailure() {
                answers.add(name + " failure");
            }
        };
    }
}
