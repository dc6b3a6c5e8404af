/*
 * Maps genre ids from 49 to 65 to genre constants, each carrying a display name and an active and
 * an inactive drawable. A static HashMap is filled once from values() when the class loads, and
 * valueOf(int) then answers id lookups from it. The ids have gaps, so not every number in that
 * range resolves.
 */
package com.obvetix.gmgapi.retrofit.beans.enums;

import com.obvetix.gmgapi.R;

import java.util.HashMap;
import java.util.Map;

public enum EGenreType {

    ACCESSORIES(49, "Accessories", R.drawable.ic_platform_nintendo_active, R.drawable.ic_platform_nintendo),
    ACTION(50, "Action", R.drawable.ic_genre_action_active, R.drawable.ic_genre_action),
    ADVENTURE(51, "Adventure", R.drawable.ic_genre_adventure_active, R.drawable.ic_genre_adventure),
    CONSOLES(52, "Consoles", R.drawable.ic_platform_nintendo_active, R.drawable.ic_platform_nintendo),
    EDUCATIONAL(53, "Educational", R.drawable.ic_genre_education_active, R.drawable.ic_genre_education),
    FAMILY(54, "Family", R.drawable.ic_genre_family_active, R.drawable.ic_genre_education),
    INDIE(55, "Indie", R.drawable.ic_genre_indie_active, R.drawable.ic_genre_indie),
    RACING(57, "Racing", R.drawable.ic_genre_racing_active, R.drawable.ic_genre_racing),
    MMO(59, "MMO", R.drawable.ic_genre_mmo_active, R.drawable.ic_genre_mmo),
    PUZZLE(60, "Puzzle", R.drawable.ic_genre_puzzle_active, R.drawable.ic_genre_puzzle),
    RPG(61, "RPG", R.drawable.ic_genre_rpg_active, R.drawable.ic_genre_rpg),
    SHOOTER(62, "FPS", R.drawable.ic_genre_fps_active, R.drawable.ic_genre_fps),
    SIMULATION(63, "Simulation", R.drawable.ic_genre_sim_active, R.drawable.ic_genre_sim),
    SPORTS(64, "Sports", R.drawable.ic_genre_sports_active, R.drawable.ic_genre_sports),
    STRATEGY(65, "Strategy", R.drawable.ic_genre_strategy_active, R.drawable.ic_genre_strategy);

    /**
     * Declared above the static block, so the map already exists when the block fills it. It is
     * keyed by id, so a duplicate id would let the later constant replace the earlier one.
     */
    private static Map<Integer, EGenreType> map = new HashMap<>();

    private final int      id;
    /**
     * This display name is separate from Enum.name(). For SHOOTER, getName returns "FPS" while
     * name() returns "SHOOTER".
     */
    private final String   name;
    private final int      activeImgResource;
    private final int      inactiveImgResource;

    EGenreType(int id, String name, int activeImgResource, int inactiveImgResource)
    {
        this.id = id;
        this.name = name;
        this.activeImgResource = activeImgResource;
        this.inactiveImgResource = inactiveImgResource;
    }

    static
    {
        for (EGenreType genreType : EGenreType.values())
            map.put(genreType.id, genreType);

    }

    /**
     * Overloads the built-in valueOf(String) with an id lookup. An id with no constant, such as 56
     * or 58, returns null rather than throwing.
     */
    public static EGenreType valueOf(int id)
    {
        return map.get(id);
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

    public String getName()
    {
        return name;
    }
}
