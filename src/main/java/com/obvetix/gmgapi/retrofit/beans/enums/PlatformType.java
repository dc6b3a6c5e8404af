/*
 * Resolves a platform from an id and a display name, returning a constant that carries its active
 * and inactive drawables. Two HashMaps, one keyed by id and one by name, are filled once when the
 * class loads. valueOf tries the name first, then the id, then falls back to Default. Several
 * constants share a name or an id, and in each map the one declared later wins.
 */
package com.obvetix.gmgapi.retrofit.beans.enums;

import com.obvetix.gmgapi.R;

import java.util.HashMap;
import java.util.Map;

public enum PlatformType
{
    Linux("Linux", 56, R.drawable.ic_feed_linux_active, R.drawable.ic_feed_linux),
    XboxOne("XboxOne", 68, R.drawable.ic_platform_xbox_active, R.drawable.ic_platform_xbox),
    Xbox360("Xbox360", 69, R.drawable.ic_platform_xbox_active, R.drawable.ic_platform_xbox),
    /**
     * Shares the name "PS4" with the next constant, which replaces it in the name map. This
     * constant is therefore reachable only by id 65.
     */
    PS4_2("PS4", 65, R.drawable.ic_platform_playstation_active, R.drawable.ic_platform_playstation),
    PS4("PS4", 70, R.drawable.ic_platform_playstation_active, R.drawable.ic_platform_playstation),
    PlayStation_4("PlayStation 4", 70, R.drawable.ic_platform_playstation_active, R.drawable.ic_platform_playstation),
    PS3("PS3", 71, R.drawable.ic_platform_playstation_active, R.drawable.ic_platform_playstation),
    PC_DVD("PC DVD", 72, R.drawable.ic_feed_pc_active, R.drawable.ic_feed_pc),
    PC("PC", 73, R.drawable.ic_feed_pc_active, R.drawable.ic_feed_pc),
    /**
     * Takes over the name "PC" from PC, so a lookup by "PC" yields this id-255013 constant. PC
     * itself is reached only by id 73.
     */
    PC_2("PC", 255013, R.drawable.ic_feed_pc_active, R.drawable.ic_feed_pc),
    Nintendo("Nintendo",74, R.drawable.ic_platform_nintendo_active, R.drawable.ic_platform_nintendo),
    MAC("MAC",75, R.drawable.ic_feed_mac_active, R.drawable.ic_feed_mac),
    Nintendo_3DS("Nintendo 3DS", 151397, R.drawable.ic_feed_3ds_active, R.drawable.ic_feed_3ds),
    Nintendo_3DS_2("3DS", 151397, R.drawable.ic_feed_3ds_active, R.drawable.ic_feed_3ds),
    Nintendo_WiiU("Nintendo WiiU", 151398, R.drawable.ic_feed_wii_active, R.drawable.ic_feed_wii),
    Nintendo_WiiU_2("Wii", 151398, R.drawable.ic_feed_wii_active, R.drawable.ic_feed_wii),
    MultiPlatform("MultiPlatform", -1, R.drawable.ic_feed_multi_active, R.drawable.ic_feed_multi),
    MultiPlatform_2("Multi Platform", -1, R.drawable.ic_feed_multi_active, R.drawable.ic_feed_multi),
    /**
     * Fallback with id -888 and a blank name, so valueOf never returns null.
     */
    Default(" ", -888, R.drawable.ic_gift_active, R.drawable.ic_gift);


    /**
     * Ids 70, 151397, 151398 and -1 each appear twice. The second constant of each pair overwrites
     * the first, so id 70 maps to PlayStation_4, not PS4.
     */
    private static Map<Integer, PlatformType> mapIDs = new HashMap<Integer, PlatformType>();
    /**
     * Keys are matched exactly and case-sensitively, so "ps4" finds nothing here.
     */
    private static Map<String, PlatformType> mapNames = new HashMap<String, PlatformType>();

    private final String   friendly_name;
    private final int      id;
    private final int      activeImgResource;
    private final int      inactiveImgResource;

    PlatformType(String friendly_name, int id, int activeImgResource, int inactiveImgResource)
    {
        this.friendly_name = friendly_name;
        this.id = id;
        this.activeImgResource = activeImgResource;
        this.inactiveImgResource = inactiveImgResource;
    }

    static
    {
        for (PlatformType platformType : PlatformType.values())
            mapIDs.put(platformType.id, platformType);
        for (PlatformType platformType : PlatformType.values()) // String
            mapNames.put(platformType.friendly_name, platformType);
    }

    private static PlatformType valueOfInt(int id)
    {
        return mapIDs.get(id);
    }

    private static PlatformType valueOfString(String friendly_name)
    {
        return mapNames.get(friendly_name);
    }

    /**
     * A name match beats an id match: valueOf(65, "PS4") returns PS4 with id 70, not PS4_2.
     * valueOf(73, "Switch") finds no name, then matches PC by id. A call matching neither, such as
     * valueOf(0, null), returns Default. HashMap accepts a null key, so a null name simply misses.
     */
    public static PlatformType valueOf(int id, String friendly_name)
    {
        PlatformType returnObject = valueOfString(friendly_name);
        returnObject = returnObject != null ? returnObject : valueOfInt(id);

        return returnObject != null ? returnObject : Default;
    }

    public int getActiveImageResource()
    {
        return activeImgResource;
    }

    public int getInactiveImageResource()
    {
        return inactiveImgResource;
    }

    public int getID()
    {
        return id;
    }

    public String getFriendly_name()
    {
        return friendly_name;
    }
}
