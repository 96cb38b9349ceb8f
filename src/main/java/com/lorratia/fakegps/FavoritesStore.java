package com.lorratia.fakegps;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import support.SupportUtils;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import java.lang.reflect.Type;
import java.util.List;

public final class FavoritesStore {
    public final SharedPreferences prefs;
    public final Gson gson;

    public FavoritesStore(MainActivity activity) {
        SupportUtils.decodeString(new byte[]{}, new byte[]{});
        prefs = activity.getSharedPreferences(SupportUtils.decodeString(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
        gson = new Gson();
    }

    public List loadFavorites() {
        String favoritesJson = prefs.getString(SupportUtils.decodeString(new byte[]{}, new byte[]{}), null);
        if (favoritesJson != null) {
            Type type = TypeToken.getParameterized(List.class, FavoriteLocation.class).getType();
            try {
                Object parsed = gson.fromJson(favoritesJson, type);
                SortComparator selector = new SortComparator(0);
                return CollectionsKt.sortedWith((List) parsed, new CompositeComparator(0, selector));
            } catch (Exception e) {
                // Ignore and return empty list
            }
        }
        return EmptyList.INSTANCE;
    }

    public void saveFavorites(List favorites) {
        prefs.edit().putString(SupportUtils.decodeString(new byte[]{}, new byte[]{}), gson.toJson(favorites)).apply();
    }
}
