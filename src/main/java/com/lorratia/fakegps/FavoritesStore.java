package com.lorratia.fakegps;

import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;

import collections.CollectionUtils;
import collections.EmptyItemList;
import json.JsonParser;
import support.SupportUtils;

import java.lang.reflect.Type;
import java.util.List;

public final class FavoritesStore {
    public final SharedPreferences prefs;
    public final JsonParser gson;

    public FavoritesStore(MainActivity activity) {
        SupportUtils.decodeString(new byte[]{}, new byte[]{});
        prefs = activity.getSharedPreferences(SupportUtils.decodeString(new byte[]{}, new byte[]{}), 0);
        gson = new JsonParser();
    }

    public List loadFavorites() {
        String favoritesJson = prefs.getString(SupportUtils.decodeString(new byte[]{}, new byte[]{}), null);
        if (favoritesJson != null) {
            Type type = TypeToken.getParameterized(List.class, FavoriteLocation.class).getType();
            try {
                Object parsed = gson.fromJson(favoritesJson, type);
                SortKeySelector selector = new SortKeySelector(0);
                return CollectionUtils.sortedWith((List) parsed, new SelectorComparator(0, selector));
            } catch (Exception e) {
                // Ignore and return empty list
            }
        }
        return EmptyItemList.INSTANCE;
    }
}
