package com.hd.backgroundwallpaper.picture.images;

/**
 * One placement's ad settings, parsed from a comma-separated config string:
 * network,adId,maxShowsPerDay,maxClicksPerDay,trigger,frequency,showChance,loadingMs.
 * Missing parts leave strings empty and numbers 0, so an empty string shows no ad.
 */
public class AdSettings {
    String network, adId;
    Long maxShows, maxClicks, trigger, frequency, showChance, loadingTime;

    /**
     * split drops trailing empty parts, so short arrays are normal; part() answers any missing
     * index with an empty string.
     */
    AdSettings(String settings) {
        String[] parts = settings.split(",");
        network = part(parts, 0);
        adId = part(parts, 1);
        maxShows = number(parts, 2);
        maxClicks = number(parts, 3);
        trigger = number(parts, 4);
        frequency = number(parts, 5);
        showChance = number(parts, 6);
        loadingTime = number(parts, 7);
    }

    private static String part(String[] parts, int index) {
        return index < parts.length ? parts[index].trim() : "";
    }

    private static Long number(String[] parts, int index) {
        String value = part(parts, index);
        // A part that is not a whole number throws NumberFormatException, so one bad field fails
        // the whole string.
        return value.isEmpty() ? 0L : Long.parseLong(value);
    }
}
