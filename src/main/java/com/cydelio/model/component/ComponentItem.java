/*
 * Parcelable wrapper around a raw JSON string whose "widget" number picks the component type. Both
 * setOrginData and parse store the string and read "widget" from it. When the text is not valid
 * JSON they fall back to ComponentType.TongLanHengFu. writeToParcel and CREATOR carry the widget,
 * then the raw string, in that order.
 */
package com.cydelio.model.component;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ComponentItem implements Parcelable {
    protected int widget;

    public String getOrginData() {
        return orginData;
    }
    public void setOrginData(String orginData) {
        try {
            JSONObject obj = new JSONObject(orginData);
            // optInt yields 0 when the key is absent or not numeric, so valid JSON without
            // "widget" gives widget 0, not the fallback.
            setWidget(obj.optInt("widget"));
        } catch (JSONException e) {
            e.printStackTrace();
            setWidget(ComponentType.TongLanHengFu);
        }
        this.orginData = orginData;
    }
    public String orginData;

    public int getWidget() {
        return widget;
    }

    public void setWidget(int widget) {
        this.widget = widget;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(widget);
        // Concatenating with "" turns a null string into the text "null", so a null orginData
        // comes back as "null" after unparceling.
        dest.writeString("" + orginData);
    }

    public static final Parcelable.Creator<ComponentItem> CREATOR = new Parcelable.Creator<ComponentItem>() {
        @Override
        public ComponentItem[] newArray(int size) {
            return new ComponentItem[size];
        }
        @Override
        public ComponentItem createFromParcel(Parcel source) {
            ComponentItem componentItem = new ComponentItem();
            componentItem.setWidget(source.readInt());
            componentItem.orginData = source.readString();
            return componentItem;
        }
    };

    public ComponentItem parse(String orginData) {
        this.orginData = orginData;
        try {
            JSONObject jobj = new JSONObject(orginData);
            this.setWidget(jobj.optInt("widget"));
        } catch (JSONException e) {
            e.printStackTrace();
            setWidget(ComponentType.TongLanHengFu);
        }
        return this;
    }
}
