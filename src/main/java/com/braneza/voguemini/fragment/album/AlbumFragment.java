/*
 * Lists the device's images or videos in a three-column grid. initViews chooses the media kind
 * from mediaType, builds the MediaStore column list, content URI and selection for a PhotoLoader,
 * and hands the loader, a result dispatcher bound to this fragment and the type to a SampleManager
 * started through k_2.o. onDestroyView clears the loader's callback and context, which needs
 * initViews to have created the loader.
 */
package com.braneza.voguemini.fragment.album;

import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.adapter.album.AlbumAdapter;
import com.braneza.voguemini.fragment.BaseFragment;
import com.braneza.voguemini.view.GD;
import com.meizu.stream.k_2;

import app.dispatch.ResultDispatcher;

import sampling.SampleManager;

import app.model.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;

import passport.PhotoLoader;

import app.crypto.AppHelper;

import ui.scroll.ScrollStateListener;

public class AlbumFragment extends BaseFragment {

    public AlbumAdapter albumAdapter;
    public PhotoLoader mediaLoader;

    public RecyclerView albumList;

    /**
     * A value of 1 selects images and any other value selects videos; it is read only in
     * initViews, so it must be set before the view is created.
     */
    public int mediaType;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_album;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initViews(View view) {
        albumList = (RecyclerView) view.findViewById(R.id.album_fragment_list);

        // MediaStore column names for the query; duration is removed again for images.
        ArrayList<String> visibleItemClasses = new ArrayList<>();
        visibleItemClasses.add("_id");
        visibleItemClasses.add("_data");
        visibleItemClasses.add("mime_type");
        visibleItemClasses.add("bucket_id");
        visibleItemClasses.add("bucket_display_name");
        visibleItemClasses.add("_display_name");
        visibleItemClasses.add("date_added");
        visibleItemClasses.add("duration");

        mediaLoader = new PhotoLoader(activity);

        mediaLoader.projection = visibleItemClasses;
        mediaLoader.contentResolver = activity.getContentResolver();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity,3);
        albumList.setLayoutManager(gridLayoutManager);

        // Maps the one view type in use to its item layout, so the adapter only ever sees a single
        // type.
        HashMap<Integer,Integer> maps = new HashMap<>();
        int type;
        if(mediaType == 1){
            maps.put(1,R.layout.ablum_image_item);
            type = 1;
        } else {
            maps.put(2, R.layout.ablum_video_item);
            type = 2;
        }

        // One dp of spacing, together with the white color, is passed to GD.
        int space = AppHelper.dipToPx(getActivity(), 1.0F);
        int color = getResources().getColor(R.color.white);
        GD gridItemDecoration = new GD(space, color);

        albumAdapter = new AlbumAdapter(maps);
        albumList.setAdapter(albumAdapter);
        albumList.addItemDecoration(gridItemDecoration);
        albumList.addOnScrollListener(new ScrollStateListener());

        // Receives the query results on behalf of this fragment.
        ResultDispatcher callback = new ResultDispatcher(this, 23);
        //图片：排除 gif
        if (type == 1) {
            // On API 29 and above the URI is built from the "external" volume name; older versions
            // use the fixed EXTERNAL_CONTENT_URI.
            if (Build.VERSION.SDK_INT >= 29) {
                mediaLoader.contentUri = MediaStore.Images.Media.getContentUri("external");
            } else {
                mediaLoader.contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            }
            mediaLoader.projection.remove("duration");
            // The upper size bound equals Long.MAX_VALUE, so only the zero lower bound filters
            // anything.
            mediaLoader.selection = "mime_type!='image/gif' AND  0 <= _size and _size <= 9223372036854775807";
        }
        if (type == 2) {
            if (Build.VERSION.SDK_INT >= 29) {
                mediaLoader.contentUri = MediaStore.Video.Media.getContentUri("external");
            } else {
                mediaLoader.contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            }
            // Both duration and size bounds reach Long.MAX_VALUE, so only negative values are
            // excluded.
            mediaLoader.selection = "0 <= duration and duration <= 9223372036854775807 AND 0 <= _size and _size <= 9223372036854775807";
        }
        k_2.o(new SampleManager(mediaLoader, callback, type));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the loader's callback and context once the view is gone; this relies on initViews
        // having created mediaLoader.
        ApiClient loader = this.mediaLoader;
        loader.callback = null;
        loader.context = null;
    }
}
