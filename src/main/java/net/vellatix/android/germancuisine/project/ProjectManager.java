/*
 * Keeps app-wide static state: three public scroll offsets and a flag reached through accessors.
 */
package net.vellatix.android.germancuisine.project;

public class ProjectManager {


    public static int scroll_pos_rec = 0;
    public static int scroll_pos_fav = 0;
    public static int scroll_pos_assistant = 0;

    /**
     * Defaults to false until setFree is called.
     */
    private static boolean isFree;






    public static void setFree(boolean isFree) {
        ProjectManager.isFree = isFree;
    }

    public static boolean isFree() {
        return isFree;
    }



}
