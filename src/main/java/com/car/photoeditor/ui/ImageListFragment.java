/*
 * Shows a single-column list whose AlbumImageAdapter is keyed by the "id" string argument, which
 * is kept in categoryName. onCreateView inflates the layout, reads the argument, finds the
 * RecyclerView and then builds the adapter, in that order, because setupList needs both the key
 * and the view.
 */
package com.car.photoeditor.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.car.photoeditor.R;
import com.car.photoeditor.adapter.AlbumImageAdapter;
import com.car.photoeditor.util.AppState;

/**
 * Shows the apps of one app-center category in a single-column list. The category name arrives
 * in the "id" argument.
 */
public class ImageListFragment extends androidx.fragment.app.Fragment {

    public String categoryName;
    private String label;


    private RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only logs the shared AppState.currentId; the value does not affect the list.
        Log.e("id","id"+AppState.currentId);
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_one, container, false);
        // Requires arguments to be set before the view is created: with none, getArguments returns
        // null and this line throws, and a missing key leaves categoryName null.
        categoryName=getArguments().getString("id");
        initViews(view);
        initEmptyState();
        setupList();

        return view;
    }

    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.ll_main);
    }


    private void initEmptyState() {


    }

    /**
     * Depends on recyclerView from initViews, so calling it any earlier throws.
     */
    public void setupList(){

        GridLayoutManager mAlbumLayoutManager = new GridLayoutManager(getActivity(), 1);

        recyclerView.setLayoutManager(mAlbumLayoutManager);
        AlbumImageAdapter adapter = new AlbumImageAdapter(getActivity().getApplicationContext(),categoryName);

        recyclerView.setAdapter(adapter);

    }


    public void setLabel(String label) {
        this.label = label;
    }

}
