/*
 * Hosts a map view, forwards the activity lifecycle to it and runs a moving marker-and-circle demo
 * on top of it. onCreate registers three listeners: map load shows a toast, a marker click shows
 * the marker's key, POI and floor, and a map click animates the camera to the tapped point. A
 * background thread wakes every three seconds and posts work to the UI thread that shifts the
 * shared coordinates, redraws the marker and circle there and recenters the camera. onDestroy
 * interrupts that thread and nulls its field, which stops the loop and any posts still queued.
 */
package com.lanlerio.map.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlerio.map.R;
import com.lanlerio.sgmaplibrary.camera.CameraBuilder;
import com.lanlerio.sgmaplibrary.circle.CircleBuilder;
import com.lanlerio.sgmaplibrary.iview.IMapView;
import com.lanlerio.sgmaplibrary.marker.MarkerBuilder;
import com.lanlerio.sgmaplibrary.options.OptionsBuilder;
import com.lanlerio.sgmaplibrary.options.sginterface.OnMapClickedListener;
import com.lanlerio.sgmaplibrary.options.sginterface.OnMapLoadedListener;
import com.lanlerio.sgmaplibrary.options.sginterface.OnMarkerClickedListener;

public class MainActivity extends AppCompatActivity {

    /**
     * Cast from the layout, so the view with id map_view must implement IMapView; it needs
     * onCreate before setOptions and every later call.
     */
    private IMapView mapView;

    private Thread testThread;

    /**
     * Shared position of the test marker and circle; each tick adds 0.001 to both, so after one
     * tick latitude is about 22.568835.
     */
    private double latitude = 22.567834575995036;
    private double longitude = 113.86763557645227;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mapView = (IMapView) findViewById(R.id.map_view);
        // Forwards the saved state before any options or drawing reach the map.
        mapView.onCreate(savedInstanceState);

        mapView.setOptions(OptionsBuilder
                .builder()
                .onMapLoadedListener(new OnMapLoadedListener() {
                    @Override
                    public void onMapLoaded() {
                        Toast.makeText(MainActivity.this, "地图加载成功", Toast.LENGTH_SHORT).show();
                    }
                })
                .onMarkerClickedListener(new OnMarkerClickedListener() {
                    @Override
                    public boolean onMarkerClicked(String key, String poiId, String floorId, double latitude, double longitude) {
                        Toast.makeText(MainActivity.this, key + ", " + poiId + ", " + floorId, Toast.LENGTH_SHORT).show();
                        return false;
                    }
                })
                .onMapClickListener(new OnMapClickedListener() {
                    @Override
                    public void onMapClicked(double latitude, double longitude) {
                        // These parameters shadow the fields, so the camera moves to the tapped
                        // point without changing the demo position, and the next tick pulls it
                        // back to the marker.
                        moveCamera(latitude, longitude);
                    }
                })
                .build());

        // Every 3000 ms this thread advances the test marker and circle and recenters the camera.
        // The loop ends when the thread is interrupted, which happens when the activity is destroyed.
        testThread = new Thread() {
            @Override
            public void run() {
                super.run();
                while (true) {
                    try {
                        sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // Returning is the only exit from the loop; an interrupt that arrives
                        // outside sleep still ends it, because the next sleep then throws at once.
                        return;
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A runnable posted just before onDestroy can run after it; the nulled
                            // field makes such late runs draw nothing.
                            if (testThread == null) {
                                return;
                            }
                            testDrawSingleMarker();
                            testDrawSingleCircle();
                            // The 2500 ms camera animation ends before the next 3000 ms tick
                            // starts another.
                            moveCamera(latitude, longitude);
                        }
                    });
                }
            }
        };
        testThread.start();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Interrupted and cleared before the map view is destroyed, so later ticks skip drawing.
        testThread.interrupt();
        testThread = null;
        super.onDestroy();
        mapView.onDestroy();
    }

    private void testDrawSingleMarker() {
        // Moves the position diagonally before drawing; the circle drawn right after uses these
        // same updated values.
        latitude += 0.001;
        longitude += 0.001;

        mapView.drawMarker(MarkerBuilder
                .builder()
                .latitude(latitude)
                .longitude(longitude)
                .icon(createMarkerView(this, R.mipmap.ic_launcher, "Test", ResourcesCompat.getColor(getResources(), R.color.colorAccent, getTheme())))
                .rotate(0f)
                .key("test")
                .build());
    }

    private void moveCamera(double latitude, double longitude) {
        mapView.moveCamera(CameraBuilder.builder()
                .addLatLng(new double[]{latitude, longitude})
                .animation(true)
                .animationDuration(2500L)
                .build());
    }

    private void testDrawSingleCircle() {
        mapView.drawCircle(CircleBuilder
                .builder()
                .key("test")
                .latitude(latitude)
                .longitude(longitude)
                .fillColor(ResourcesCompat.getColor(getResources(), R.color.colorAccent, getTheme()))
                .radius(500.0)
                .strokeColor(Color.BLACK)
                .strokeWidth(1f)
                .hasStroke(true)
                .build());
    }

    private View createMarkerView(Context context, int iconRes, String title, int textColor) {
        // Inflated with no parent, so the view is not attached anywhere and is handed to the
        // marker builder as its icon.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_marker_icon, null, false);
        view.findViewById(R.id.view_trail_marker_icon).setBackgroundResource(iconRes);
        TextView iv = (TextView) view.findViewById(R.id.view_trail_marker_title);

        // A null or empty title hides the label entirely instead of showing empty text.
        if (TextUtils.isEmpty(title)) {
            iv.setVisibility(View.GONE);
        } else {
            iv.setVisibility(View.VISIBLE);
            iv.setText(title);
            iv.setTextColor(textColor);
        }

        return view;
    }
}
