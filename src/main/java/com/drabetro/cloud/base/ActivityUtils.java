package com.drabetro.cloud.base;

import android.content.Context;
import android.content.Intent;

import com.drabetro.cloud.activities.PlayActivity;
import com.drabetro.cloud.entities.NewItem;

import java.util.List;

/** Opens the screen of a list's item. */
public class ActivityUtils {
    /** The item at position of a list of NewItem plays in the play screen. */
    public static void startNewsDetailActivity(Context context, int position, List list) {
        NewItem item = (NewItem) list.get(position);
        Intent intent = new Intent(context, PlayActivity.class);
        intent.putExtra("category", item.getCategory());
        intent.putExtra("contentid", Integer.parseInt(item.getContentid()));
        intent.putExtra("menuid", item.getMenuId());
        context.startActivity(intent);
    }
}
