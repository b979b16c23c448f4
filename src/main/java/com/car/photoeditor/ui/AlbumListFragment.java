/*
 * Builds a two-column grid of photo albums from the images in the device's MediaStore.
 * onCreateView inflates the layout, binds the grid to an AlbumAdapter over the albums vector, and
 * then loadAlbums reads every image row, most recently modified first, and groups the rows by
 * bucket name into Album objects. albumNames records which buckets already have an album, so each
 * row either joins an existing album or starts a new one. When the query yields nothing, the empty
 * view is shown in place of the grid.
 */
package com.car.photoeditor.ui;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.car.photoeditor.R;
import com.car.photoeditor.adapter.AlbumAdapter;
import com.car.photoeditor.model.Album;
import com.car.photoeditor.model.Photo;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.Vector;

public class AlbumListFragment extends androidx.fragment.app.Fragment {

    private RecyclerView albumList;

    private GridLayoutManager layoutManager;

    private LinearLayout emptyView;

    private FirebaseAnalytics mFirebaseAnalytics;

    private AlbumAdapter albumAdapter;

    /**
     * Albums in the order they were first created; this same vector is handed to the adapter in
     * bindViews and filled later by loadAlbums.
     */
    Vector<Album> albums = new Vector<>();

    /**
     * Bucket names of the albums already created, added alongside each new album; loadAlbums
     * checks it to decide between joining an album and creating one.
     */
    Vector<String> albumNames = new Vector<>();

    public AlbumListFragment() {}

    public static AlbumListFragment newInstance() {
        Bundle args = new Bundle();
        AlbumListFragment fragment = new AlbumListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_photo, container, false);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        // Must run before loadAlbums, which uses the emptyView, albumList and albumAdapter set
        // here.
        bindViews(view);

        loadAlbums();

        return view;
    }

    private void bindViews(View view) {
        emptyView = (LinearLayout) view.findViewById(R.id.iv_no_photo);
        albumList = (RecyclerView) view.findViewById(R.id.rcv_album);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        albumList.setLayoutManager(layoutManager);
        albumAdapter = new AlbumAdapter(getActivity(), albums);
        albumList.setAdapter(albumAdapter);
    }

    /**
     * Runs synchronously on the calling thread. Example with rows newest first, (Camera, a.jpg),
     * (Screenshots, b.png), (Camera, c.jpg): a.jpg creates the Camera album and supplies its id
     * and cover, b.png creates Screenshots, and c.jpg is appended to Camera. So each album's cover
     * is its most recently modified photo whose file is not empty.
     */
    private void loadAlbums() {
        try {
            String[] projection = {
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media._ID
            };

            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

            // All images, newest first; the rows are grouped into albums below.
            Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");

            // A null cursor or zero rows falls to the else branch and shows the empty view.
            if (cursor != null && cursor.getCount() > 0) {
                Log.i("DeviceImageManager", " query count=" + cursor.getCount());
                emptyView.setVisibility(View.GONE);
                albumList.setVisibility(View.VISIBLE);

                if (cursor.moveToFirst()) {

                    int bucketColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

                    int dataColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

                    int idColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);

                    do {
                        String imageGroupName = cursor.getString(bucketColumnIndex);

                        String data = cursor.getString(dataColumnIndex);

                        String id = cursor.getString(idColumnIndex);

                        Photo photo = new Photo();
                        photo.setAlbumName(imageGroupName);
                        photo.setPath(data);
                        // The _ID string is parsed to an Integer; any exception in this loop is
                        // caught below and ends the scan, keeping the albums built so far.
                        photo.setId(Integer.valueOf(id));

                        if (albumNames.contains(imageGroupName)) {

                            for (Album album : albums) {
                                if (album.getName().equals(imageGroupName)) {
                                    // File.length returns 0 for both missing and empty files, so
                                    // such rows are logged and dropped instead of added.
                                    if (new File(data).length() != 0) {
                                        album.getPhotos().add(photo);
                                        Log.i("DeviceImageManager", "A photo was added to album => " + imageGroupName);
                                    }else {
                                        Log.e("initViewAction: ","data --> " + data + " size --> " + (new File(data).length()));
                                    }
                                    break;
                                }
                            }

                        } else {

                            // If the first row of a bucket has a zero-length file, no album is
                            // created, and a later row of the same bucket can still create it.
                            if (new File(data).length() != 0) {
                                Album album = new Album();

                                Log.i("DeviceImageManager", "A new album was created => " + imageGroupName);

                                album.setId(photo.getId());

                                album.setName(imageGroupName);

                                album.setCoverPath(photo.getPath());

                                album.getPhotos().add(photo);

                                Log.i("DeviceImageManager", "A photo was added to album => " + imageGroupName);

                                albums.add(album);

                                albumNames.add(imageGroupName);
                            }

                        }

                        // Runs after every row, whether the row was kept or not.
                        albumAdapter.notifyDataSetChanged();

                    } while (cursor.moveToNext());


                }
                cursor.close();

            } else {
                albumList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        } catch (Exception exc) {
            exc.printStackTrace();

        }
    }
}
