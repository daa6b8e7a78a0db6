/*
 * Persists two cached objects, the favorites list and the app properties, as Java-serialized files
 * in the app's private storage, with one fixed file name each. The loaders catch every read
 * failure and return a new empty object instead. The savers let a FrameworkSystemException reach
 * the caller.
 */
package com.velverio.ms.util;

import android.app.Activity;
import android.content.Context;

import com.nortemex.android.framework.exception.FrameworkSystemException;
import com.velverio.ms.adapter.MutonSoundListItem;
import com.velverio.ms.cache.MutonProperties;
import com.velverio.ms.cache.MutonSoundListItems;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class PropertyUtils {

    private PropertyUtils() {
        super();
    }

    public static MutonSoundListItems loadFavorites(Activity context) {
        MutonSoundListItems data = null;

        try {
            // Any failure here, such as a missing file, a failed cast, or a file holding null that
            // makes data.getList() throw, leaves data null so it is replaced below.
            data = (MutonSoundListItems) readObject(context, "Favorites.dat");

            // Each loaded item has its rank image ID cleared before the list is returned; if this
            // loop throws partway, the loaded list is still returned.
            for (MutonSoundListItem item : data.getList()) {
                item.clearRankImageId();
            }
        } catch (Exception e) {
            // unreadable or missing file: fall back to an empty list below
        }

        if (data == null) {
            data = new MutonSoundListItems();
        }

        return data;
    }

    public static void saveFavorites(Activity context, MutonSoundListItems data) {
        writeObject(context, "Favorites.dat", data);
    }

    public static MutonProperties loadProperties(Activity context) {
        MutonProperties data = null;

        try {
            data = (MutonProperties) readObject(context, "Properties.dat");
        } catch (Exception e) {
            // unreadable or missing file: fall back to defaults below
        }

        if (data == null) {
            data = new MutonProperties();
        }

        return data;
    }

    public static void saveProperties(Activity context, MutonProperties data) {
        writeObject(context, "Properties.dat", data);
    }

    private static Object readObject(Activity context, String fileName) {
        try (FileInputStream f = context.openFileInput(fileName)) {
            ObjectInputStream o = new ObjectInputStream(f);

            Object data = o.readObject();

            o.close();

            return data;
        } catch (Exception e) {
            throw new FrameworkSystemException(e);
        }
    }

    private static void writeObject(Activity context, String fileName, Object data) {
        // MODE_PRIVATE replaces any existing file with just this object, and a failed write
        // reaches the saveFavorites or saveProperties caller as FrameworkSystemException.
        try (FileOutputStream f = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            ObjectOutputStream o = new ObjectOutputStream(f);

            o.writeObject(data);

            o.close();
        } catch (Exception e) {
            throw new FrameworkSystemException(e);
        }
    }

}
