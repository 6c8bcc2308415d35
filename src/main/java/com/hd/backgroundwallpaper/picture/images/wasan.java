package com.hd.backgroundwallpaper.picture.images;

/**
 * One placement's ad settings, parsed from a comma-separated config string:
 * network,adId,maxShowsPerDay,maxClicksPerDay,trigger,frequency,showCap,loadingMs.
 * Missing parts leave strings empty and numbers 0, so an empty string shows no ad.
 */
public class wasan {
    String rangers, searched;
    Long intranet, churchill, hungary, milford, hero, evidently;

    wasan(String settings) {
        String[] parts = settings.split(",");
        rangers = part(parts, 0);
        searched = part(parts, 1);
        intranet = number(parts, 2);
        churchill = number(parts, 3);
        hungary = number(parts, 4);
        milford = number(parts, 5);
        hero = number(parts, 6);
        evidently = number(parts, 7);
    }

    private static String part(String[] parts, int index) {
        return index < parts.length ? parts[index].trim() : "";
    }

    private static Long number(String[] parts, int index) {
        String value = part(parts, index);
        return value.isEmpty() ? 0L : Long.parseLong(value);
    }
}
