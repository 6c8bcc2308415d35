package com.hd.backgroundwallpaper.picture.images;

/**
 * What the database holds at the config path: the config version and the config itself.
 */
public class VersionedConfig {
    /**
     * Named as the database keys; a renamed field reads back null.
     */
    public Long benson;
    public AppConfig leon;
}
