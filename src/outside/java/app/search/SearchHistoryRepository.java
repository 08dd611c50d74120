/*
 * Mirrors the rows of the searchhistory table into the history MediatorLiveData. The constructor
 * runs that query through the DAO from database.o(), wraps it in e_2, and adds the resulting
 * LiveData as a source of history.
 */
package app.search;

import app.integration.z_2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.mapbox.mapboxsdk.plugins.places.autocomplete.data.SearchHistoryDatabase;

import ee.e_2;
import ee.f;

import java.util.List;

public final class SearchHistoryRepository {
    public static SearchHistoryRepository instance;
    public final SearchHistoryDatabase database;
    public final MediatorLiveData<List<fe.a_2>> history;

    public SearchHistoryRepository(SearchHistoryDatabase database) {
        this.history = new MediatorLiveData();
        this.database = database;
        f dao = (f) database.o();
        z_2 query = z_2.e(0, "SELECT * FROM searchhistory");
        e_2 liveData = new e_2(dao, dao.a.b, query);
        Observer observer = new Observer() {
            @Override
            public void onChanged(Object result) {
                List<fe.a_2> historyList = (List<fe.a_2>) result;
                // A result list is forwarded only when database.l.e holds a value other than the
                // LiveData.k marker.
                Object value = database.l.e;
                if (value == LiveData.k) {
                    value = null;
                }
                if (value != null) {
                    history.h(historyList);
                }
            }
        };
        LiveData computed = liveData.b;
        if (computed != null) {
            MediatorLiveData.Source<?> source = new MediatorLiveData.Source<>(computed, observer);
            // Adding computed again with a different observer is an error; the source is attached
            // right away only while history has active observers.
            MediatorLiveData.Source<?> existing = history.l.b(computed, source);
            if (existing != null && existing.d != observer) {
                throw new IllegalArgumentException(
                        "This source was already added with the different observer");
            }
            if (existing == null && history.c > 0) {
                computed.e(source);
            }
        } else {
            throw new NullPointerException("source cannot be null");
        }
    }
}
