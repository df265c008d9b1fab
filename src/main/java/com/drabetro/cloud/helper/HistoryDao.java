package com.drabetro.cloud.helper;

import android.content.Context;

import com.drabetro.cloud.entities.HistoryEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;

/**
 * The PPTV play history, oldest first: the list last set here, else the one saved under
 * pptv_history_data (AppUtil.saveDataToLocate writes it). The play screen writes it, the history screen
 * reads it.
 */
public class HistoryDao {
    public static final String KEY = "pptv_history_data";
    private static ArrayList<HistoryEntity> history;

    @SuppressWarnings("unchecked")
    public static synchronized ArrayList<HistoryEntity> loadHistory(Context context) {
        if (history == null) {
            history = new ArrayList<HistoryEntity>();
            File file = new File(context.getFilesDir(), KEY);
            if (file.exists()) {
                try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                    history = (ArrayList<HistoryEntity>) in.readObject();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return history;
    }

    /** The list to hand out from now on (null: read the saved one again). */
    public static synchronized void setHistory(ArrayList<HistoryEntity> list) {
        history = list;
    }
}
