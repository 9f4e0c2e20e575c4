/*
 * Shows a single-row, sideways-scrolling list of text colours. onCreateView inflates the layout,
 * gives the back button a TextColorBackClickListener holding this fragment, and sets a new
 * ColorAdapter, which also replaces the static textColorAdapter. No colour data is built here; the
 * adapter gets only the activity and the listener field.
 */
package com.velleren.fragment.textcolor;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ColorAdapter;

import app.textcolor.listener.TextColorBackClickListener;

import androidx.fragment.app.Fragment;

import com.axion.textonphotoimage.R;

public class TextColorFragment extends Fragment
{

    public ImageView backButton;
    public RecyclerView textColorList;
    public static ColorAdapter textColorAdapter;
    public Activity activity;
    /**
     * Must be assigned from outside before the view is created, since the adapter keeps the value
     * it holds at that moment.
     */
    public ColorAdapter.ColorSelectListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_text_color, container, false);

        backButton = view.findViewById(R.id.ivBack);
        textColorList = view.findViewById(R.id.rvTextColor);

        activity = getActivity();

        backButton.setOnClickListener(new TextColorBackClickListener(this));

        // A span count of 1 with horizontal orientation gives one row that scrolls sideways.
        textColorList.setLayoutManager(new GridLayoutManager(activity, 1, GridLayoutManager.HORIZONTAL, false));
        textColorAdapter = new ColorAdapter(activity, listener);
        textColorList.setAdapter(textColorAdapter);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
}
