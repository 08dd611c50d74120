package routemaps;

import android.view.View;

import com.android.gpsnavigation.activities.Area.RouteMapsActivity;
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R;

import compat.ContextDrawables;

import events.EventLogger;
import events.EventSettings;
import events.ScreenEventHandler;
import events.ScreenEvents;
import events.Section;

import functions.Function1;

import java.util.ArrayList;

import map.MapController;

import records.Record;
import records.Response;
import records.ResponseDetails;

/**
 * Two callbacks in one class, chosen by kind. Kind 0 sets the map type and the button backgrounds;
 * any other kind applies a Response to the handler's record.
 */
public final class RouteStateCallback implements Function1 {
    public final int kind;
    public final Object activity;

    public RouteStateCallback(Object target, int kind) {
        this.kind = kind;
        this.activity = target;
    }

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The target's type must match kind; a wrong pairing throws ClassCastException
                // here.
                RouteMapsActivity routeActivity = (RouteMapsActivity) this.activity;
                Boolean bool = (Boolean) obj;

                MapController map = routeActivity.googleMap;
                if (map != null) {
                    View normalButton = routeActivity.controls.normalButton;
                    Object lock = ContextDrawables.lock;
                    normalButton.setBackground(ContextDrawables.Impl.getDrawable(routeActivity, R.drawable.circle_fill));
                    routeActivity.controls.hybridButton.setBackground(ContextDrawables.Impl.getDrawable(routeActivity, R.drawable.bg_with_stroke));
                    routeActivity.controls.terrainButton.setBackground(ContextDrawables.Impl.getDrawable(routeActivity, R.drawable.circle_fill));
                    // Only this path sets the hybrid button to bg_with_stroke, and only when a map
                    // exists.
                    map.setMapType(4);
                }
                return null;


            default:
                ScreenEventHandler handler = (ScreenEventHandler) this.activity;
                Response response = (Response) obj;

                int pagePosition = ScreenEvents.pagePosition;
                // getClass() on a null source throws NullPointerException.
                handler.source.getClass();
                if (response != null) {
                    EventLogger.Channel composeChannel = EventLogger.forTag("compose");
                    composeChannel.getClass();
                }
                boolean enabled = EventSettings.enabled;
                Record record = handler.record;
                // Type 10 records, and all records while events are disabled, are granted without
                // looking at the response.
                if (record.type == 10 || !enabled) {
                    record.granted = Boolean.TRUE;
                } else if (response != null && enabled) {
                    record.response = response;
                    int type = record.type;
                    ResponseDetails details = response.details;
                    // Types 0, 1 and 6 take the decision only when either decision flag is set;
                    // otherwise granted keeps its previous value.
                    if (type == 0 || type == 1 || type == 6) {
                        if (details != null && (details.hasDecision || details.hasAlternateDecision)) {
                            record.granted = details.decision;
                        }
                    } else if (details != null && ((type == 4 || type == 5 || type == 2 || type == 3) || type == 11)) {
                        record.response = response;
                        if (record.type == 2 && details.allowsType2) {
                            record.granted = Boolean.TRUE;
                        } else if (record.type == 3 && details.allowsType3) {
                            record.granted = Boolean.TRUE;
                        } else if (record.type == 4 && details.allowsType4) {
                            record.granted = Boolean.TRUE;
                        } else if (record.type == 5 && details.allowsType5) {
                            record.granted = Boolean.TRUE;
                        } else if (record.type == 11) {
                            record.granted = Boolean.TRUE;
                        }

                    }
                    int currentType = record.type;
                    // Reads the second-to-last record of the section, clears its response and
                    // gives it this record's granted value.
                    if (currentType == 4 || currentType == 5 || currentType == 2 || currentType == 3) {
                        // Copies the result to a preceding type-11 record.
                        Section section = handler.section;
                        ArrayList<Record> records = section.records;
                        // At least two records are needed for a previous one to exist.
                        if (records != null && records.size() > 1) {
                            ArrayList<Record> sectionRecords = section.records;
                            Record previous = sectionRecords.get(sectionRecords.size() - 2);
                            if (previous.type == 11) {
                                previous.response = null;
                                previous.granted = record.granted;
                            }
                        }
                    }
                    String.valueOf(record);
                    EventLogger.Channel screenActionChannel = EventLogger.forTag("screenAction");
                    int recordType = record.type;
                    switch (recordType) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 10:
                        case 11:
                        case 12:
                            break;
                        default:
                            Integer.toString(recordType);
                            break;
                    }
                    screenActionChannel.getClass();
                }
                // Returns null on every path.
                return null;
        }
    }
}
