package com.jalsafen.padvish.utilities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Small static helpers the screens share: colours, icons, texts, preferences and string building.
 */
public final class UiHelper {
    private UiHelper() {
    }

    public static void setViewColor(Context context, int colorRes, Resources.Theme theme, TextView view) {
        view.setTextColor(context.getResources().getColor(colorRes, theme));
    }

    public static void tintImage(Context context, int colorRes, Resources.Theme theme, ImageView view) {
        view.setColorFilter(context.getResources().getColor(colorRes, theme));
    }

    public static void setIconResource(Context context, int drawableRes, Resources.Theme theme, ImageView view) {
        view.setImageDrawable(context.getResources().getDrawable(drawableRes, theme));
    }

    public static void setTextFromResource(Context context, int stringRes, TextView view) {
        view.setText(context.getString(stringRes));
    }

    public static String getPreferenceString(Context context, int keyRes, SharedPreferences preferences, String defaultValue) {
        return preferences.getString(context.getString(keyRes), defaultValue);
    }

    public static void putBooleanPreference(Context context, int keyRes, SharedPreferences.Editor editor, boolean value) {
        editor.putBoolean(context.getString(keyRes), value).apply();
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder concatBuilder(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static String buildPath(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String padStart(String prefix, int value) {
        return prefix + value;
    }

    public static boolean isTextEqual(EditText editText, String text) {
        return editText.getText().toString().equals(text);
    }

    /** Whether the host part of the text (all before its first "/", "?" or "#") equals the string resource. */
    public static boolean hostEqualsString(Context context, int stringRes, String text) {
        return context.getString(stringRes).equals(text.split("[/?#]")[0]);
    }

    /** Whether the text contains the string resource. */
    public static boolean containsString(Context context, int stringRes, String text) {
        return text != null && text.contains(context.getString(stringRes));
    }

    public static void launchActivity(Context context, Class<?> activity) {
        context.startActivity(new Intent(context, activity));
    }

    public static View inflateView(ViewGroup parent, int layoutRes, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, root, attachToRoot);
    }

    public static void showMessage(Context context, int stringRes, Context unused, int duration) {
        Toast.makeText(context, stringRes, duration).show();
    }

    public static void animateByDimen(Context context, int dimenRes, ViewPropertyAnimator animator) {
        animator.translationY(-context.getResources().getDimension(dimenRes));
    }

    public static Integer calendarFieldPlus(Calendar calendar, int field, int amount) {
        return calendar.get(field) + amount;
    }

    public static Object getItem(int index, List<?> list) {
        return list.get(index);
    }

    public static Object getItem(int index, Map<Integer, ?> map) {
        return map.get(index);
    }
}
