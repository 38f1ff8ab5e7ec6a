package com.elvatix.adunion.core.data;

import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.core.model.AdPositionMeta;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The configured union ad positions, keyed by type ("1" banner, "2" splash, "3" interstitial,
 * "4" reward video, "5" full-screen video, "6" native) and union position id.
 */
public class AdPositionMetaRepository {

    private static final Map<String, AdPositionMeta> METAS = new ConcurrentHashMap<>();

    /**
     * Replaces the positions with those of the configuration's "positions" array.
     */
    public static void load(JSONArray positions) {
        METAS.clear();
        for (int i = 0; positions != null && i < positions.length(); i++) {
            JSONObject json = positions.optJSONObject(i);
            AdPositionMeta meta = new AdPositionMeta();
            meta.type = json.optString("type");
            meta.auPositionId = json.optString("auPositionId");
            meta.adPositionList = toPositions(json.optJSONArray("adPositionList"));
            meta.biddingAdPositionList = toPositions(json.optJSONArray("biddingAdPositionList"));
            METAS.put(meta.type + "/" + meta.auPositionId, meta);
        }
    }

    /**
     * The position of this type and id, or null when none is configured.
     */
    public static AdPositionMeta findMeta(String type, String positionId) {
        return METAS.get(type + "/" + positionId);
    }

    private static List<AdPosition> toPositions(JSONArray array) {
        List<AdPosition> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            AdPosition position = new AdPosition();
            position.platformName = json.optString("platformName");
            position.positionId = json.optString("positionId");
            position.ecpm = json.optInt("ecpm");
            position.category = json.optInt("category", 1);
            list.add(position);
        }
        return list;
    }
}
