package com.hd.backgroundwallpaper.picture.images;

/**
 * The remote config, stored as JSON in the "refrain" preference and under "leon" in the database.
 */
public class AppConfig {
    /**
     * The database maps these public fields by name; renaming one leaves it null.
     */
    public Long lacks, ekana, tests, sheets, signals;
    public String science, syllabus, nazi, jackson;
    public String hope11, hope12, hope21, hope22, hope31, hope32, hope41, hope42;
}
