// Stand-in for AMap search SDK (com.amap.api:search): AMap's POI server is unreachable, so searches are answered on the main looper from the places a test or the start adds.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches are substring filters over one static place list shared by every instance and by
 * Inputtips, and the query's category is ignored.
 */
public class PoiSearch {
    private static final List<PoiItem> PLACES = new ArrayList<>();
    private static final List<String> CITIES = new ArrayList<>();
    private final Query query;
    private OnPoiSearchListener listener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String category;
        private final String city;
        private int pageNum;
        private int pageSize = 20;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.category = category;
            this.city = city;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    /** A place the searches find: its name (title) and address (snippet) in city; added once. */
    public static synchronized void addPlace(String city, String title, String address, double lat, double lng) {
        for (int i = 0; i < PLACES.size(); i++) {
            if (CITIES.get(i).equals(city) && PLACES.get(i).getTitle().equals(title)) return;
        }
        CITIES.add(city);
        PLACES.add(new PoiItem(String.valueOf(PLACES.size() + 1), new LatLonPoint(lat, lng), title, address));
    }

    /** The places whose name or address holds keyword, in city unless city is empty. */
    public static synchronized ArrayList<PoiItem> find(String keyword, String city) {
        ArrayList<PoiItem> found = new ArrayList<>();
        for (int i = 0; i < PLACES.size(); i++) {
            PoiItem p = PLACES.get(i);
            boolean inCity = city == null || city.isEmpty() || CITIES.get(i).equals(city);
            if (inCity && (p.getTitle().contains(keyword) || p.getSnippet().contains(keyword))) found.add(p);
        }
        return found;
    }

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final OnPoiSearchListener target = listener;
        if (target == null) return;
        ArrayList<PoiItem> all = find(query.keyword, query.city);
        // pageNum counts from 0 here: with 25 matches and size 20, page 1 gives matches 20 to 24,
        // and a page past the end gives an empty list.
        int from = Math.min(all.size(), query.pageNum * query.pageSize);
        ArrayList<PoiItem> page = new ArrayList<>(all.subList(from, Math.min(all.size(), from + query.pageSize)));
        new Handler(Looper.getMainLooper()).post(() -> target.onPoiSearched(new PoiResult(page), AMapException.CODE_AMAP_SUCCESS));
    }
}
