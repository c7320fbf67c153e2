/*
 * Reads and writes a guide flag and a guide counter in a private shared-preferences file, and each
 * write is committed synchronously.
 */
package unnamed;

import android.content.Context;

public class PreferenceHelper {
    public static void setShowGuide(Context context, boolean isShow){
        context.getSharedPreferences("ringtonemaker_preference", Context.MODE_PRIVATE)
        .edit().putBoolean("Show_Guide", isShow).commit();
    }

    public static boolean isShowGuide(Context context){
        return context.getSharedPreferences("ringtonemaker_preference", Context.MODE_PRIVATE).
                getBoolean("Show_Guide", false);
    }

    public static void setGuideCount(Context context, int count){
        context.getSharedPreferences("ringtonemaker_preference", Context.MODE_PRIVATE)
                .edit().putInt("Count_Show_Guide", count).commit();
    }

    /**
     * Returns the count from before the increment: a stored 2 is rewritten as 3 and 2 is returned,
     * and the first call returns 0.
     */
    public static int incrementGuideCount(Context context){
        int count = context.getSharedPreferences("ringtonemaker_preference", Context.MODE_PRIVATE).
                getInt("Count_Show_Guide", 0);
        setGuideCount(context, count + 1);
        return count;
    }
}
