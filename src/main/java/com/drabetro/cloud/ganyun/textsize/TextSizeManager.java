package com.drabetro.cloud.ganyun.textsize;

import android.content.Context;

import com.drabetro.cloud.entities.EBTextSizeEntity;

import de.greenrobot.event.EventBus;

/**
 * The reader's text size (sp) for titles and small text, chosen in settings and kept in the
 * preferences; lists register to hear of a change (afterTextSizeChange(EBTextSizeEntity)).
 */
public class TextSizeManager {
    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber, "afterTextSizeChange", EBTextSizeEntity.class);
    }

    public static int getTextSize(Context context) {
        return context.getSharedPreferences("text_size", Context.MODE_PRIVATE).getInt("size", 16);
    }

    public static int getSmallTextSize(Context context) {
        return getTextSize(context) - 3;
    }
}
