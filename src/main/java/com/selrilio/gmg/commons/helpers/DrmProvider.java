/*
 * Maps a DRM provider name to the drawable shown for it. iconFor matches the name
 * case-insensitively and falls back to a generic icon.
 */
package com.selrilio.gmg.commons.helpers;

import com.obvetix.gmgapi.R;

/**
 * <p>The DRM providers a game can be activated on, each with its icon</p>
 */
public enum DrmProvider {
    EVE("eveonline", R.drawable.drm_eve),
    BATTLENET("battlenet", R.drawable.drm_battlenet),
    FERAL("feral", R.drawable.drm_feral),
    GLYPH("glyph", R.drawable.drm_glyph),
    GOG("gog", R.drawable.drm_galaxy),
    MOGSTATION("mogstation", R.drawable.drm_moog),
    NINTENDO("nintendo", R.drawable.drm_nintendo),
    ORIGIN("origin", R.drawable.drm_origin),
    PLAYFIRE("playfire", R.drawable.drm_playfire),
    PSN("psn", R.drawable.drm_psn),
    ROCKSTAR("rockstarsocialclub", R.drawable.drm_rockstar),
    SECUROM("Securom", R.drawable.drm_playfire),
    STEAM("steam", R.drawable.drm_steam),
    UPLAY("uplay", R.drawable.drm_uplay);


    private String name;
    private int iconRes;

    DrmProvider(String name, int iconRes) {
        this.name = name;
        this.iconRes = iconRes;
    }

    /**
     * Returns the icon of the first provider whose name equals the argument ignoring case, so
     * "Steam" and "steam" both give drm_steam. An unknown name gives drm_other, and a null name
     * throws.
     */
    public static int iconFor(String name) {
        for (DrmProvider provider : DrmProvider.values()) {
            if (name.equalsIgnoreCase(provider.name)) {
                return provider.iconRes;
            }
        }

        return R.drawable.drm_other;
    }
}
