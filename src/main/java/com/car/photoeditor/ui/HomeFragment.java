/*
 * Shows a single-column list backed by an AlbumImageAdapter created with the fixed key "Home".
 * onCreateView only inflates the layout; onViewCreated then finds the RecyclerView, attaches the
 * layout manager and adapter through setupList, and makes the list visible.
 */
package com.car.photoeditor.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.car.photoeditor.R;
import com.car.photoeditor.adapter.AlbumImageAdapter;

public class HomeFragment extends androidx.fragment.app.Fragment {
    String albumId;


    private RecyclerView photoListView;

    /**
     * Needs photoListView already found, as onViewCreated arranges; the adapter gets the
     * application context, not the activity.
     */
    public void setupList(){

        // A span count of 1 turns the grid into a single vertical column.
        GridLayoutManager mAlbumLayoutManager = new GridLayoutManager(getActivity(), 1);

        photoListView.setLayoutManager(mAlbumLayoutManager);
        AlbumImageAdapter adapter = new AlbumImageAdapter(getActivity().getApplicationContext(),"Home");

        photoListView.setAdapter(adapter);

    }



    private void showList() {
        photoListView.setVisibility(View.VISIBLE);
    }


    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_one, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
          super.onViewCreated(view, savedInstanceState);

          photoListView = (RecyclerView) view.findViewById(R.id.ll_main);
          setupList();
          showList();

    }
}
