/*
 * Shows a book's position and related books on an AMap. The book is read from ComposeState and the
 * camera is centred on it. When BookMapViewModel's dismissSubject emits, a marker is drawn for
 * each entry in relatedBooks. Tapping a marker opens BookDetailActivity for that book. The MapView
 * lifecycle calls are forwarded from the matching activity callbacks.
 */
package com.obvavan.fatbook.activity.book;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.obvavan.fatbook.R;
import com.obvavan.fatbook.apis.book.BookVO;
import com.obvavan.fatbook.base.BaseActivity;
import com.obvavan.fatbook.databinding.ActivityBookMapBinding;
import com.obvavan.fatbook.viewmodel.ComposeState;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;
import com.obvavan.fatbook.viewmodel.book.BookMapViewModel;
import com.obvavan.fatbook.viewmodel.book.BookPoiOverlay;

import java.util.List;

import io.reactivex.functions.Consumer;

// 指定书籍的分布
public class BookMapActivity extends BaseActivity {
    private ActivityBookMapBinding binding;

    private MapView mapView;
    private AMap aMap;

    private BookVO book;
    private BookMapViewModel mapViewModel;
    private PoiOverlay poiOverlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_book_map);

        mapView = binding.mapView;
        // The MapView must receive onCreate with the saved state before getMap is used in
        // initViews.
        mapView.onCreate(savedInstanceState);
        initViews();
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

    @Override // 保存地图的当前状态
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    private void initViews() {
        // Expects a book already stored in ComposeState, as BookDetailActivity.toViewBookMap does.
        book = ComposeState.current.getBookVO();
        mapViewModel = new BookMapViewModel(book);
        bindLoading(mapViewModel.loadingSubject);
        bindToast(mapViewModel.messageSubject);
        addLifecycleObserver(mapViewModel);

        // 标题栏
        viewModel = new ToolbarViewModel(this, book.getTitle());
        viewModel.setDoFinish(true);
        binding.setTitleBarViewModel(viewModel);

        LatLng center = new LatLng(book.getLatitude(), book.getLongitude());
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // Opens at zoom level 13 on the book's own coordinates, before the related books are
        // loaded.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 13));

        bindWithConsumer(mapViewModel.dismissSubject, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // The emitted value is ignored; any emission redraws the markers.
                showBookMarkers();
            }
        });

        // 点击标记打开书籍详情
        aMap.setOnMarkerClickListener(marker -> {
            openBookDetail(marker);
            // Returning true consumes the tap, so AMap's default marker handling does not run.
            return true;
        });

    }

    private void showBookMarkers() {
        // Clears every overlay on the map before drawing the fresh markers, so repeated loads do
        // not stack up.
        aMap.clear();
        poiOverlay = new PoiOverlay(aMap, mapViewModel.relatedBooks);
        poiOverlay.removeFromMap();
        poiOverlay.addToMap();
        poiOverlay.zoomToSpan();
    }


    private void openBookDetail(Marker marker) {
        // Finds the tapped marker's position in relatedBooks and opens that book's detail page.
        int index = poiOverlay.getPoiIndex(marker);
        BookVO value = poiOverlay.getPoiItem(index);
        BookDetailActivity.gotoActivity(BookMapActivity.this, value);
    }


    /**
     * Each marker icon is drawn from the view_book_marker layout, with the book title at that
     * index.
     */
    public class PoiOverlay extends BookPoiOverlay {

        public PoiOverlay(AMap aMap, List<BookVO> books) {
            super(aMap, books);
        }

        @Override
        protected BitmapDescriptor createIcon(int index) {
            View layout = View.inflate(BookMapActivity.this, R.layout.view_book_marker, null);
            TextView textView = (TextView) layout.findViewById(R.id.view_book_title_tv);
            textView.setText(titleAt(index));
            return BitmapDescriptorFactory.fromView(layout);
        }
    }

}
