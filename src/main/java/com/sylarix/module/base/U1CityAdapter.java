/*
 * An adapter that keeps its own list of models, replaced by setModels and extended by addData;
 * both notify the list view. getCount and getItem read that list, and item ids are just positions.
 * The base getView hands every row to the OnGetViewListener, which must be set before the list
 * draws unless a subclass overrides getView. The no-argument constructor leaves context and
 * inflater null, for callers that build rows in the listener, as BaseAbsFragment does.
 */
package com.sylarix.module.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over its own copy of the models. Subclasses override getView; a plain instance
 * makes its rows with the OnGetViewListener.
 */
public class U1CityAdapter<T> extends BaseAdapter {

    private Context context;
    protected LayoutInflater inflater;
    /**
     * The list is final and owned here: the contents of lists passed in are copied in, so later
     * changes to the caller's list do not show until setModels or addData is called again.
     */
    private final List<T> models = new ArrayList<T>();
    private OnGetViewListener onGetViewListener;

    public interface OnGetViewListener {
        View onGetView(int position, View convertView, ViewGroup parent);
    }

    public U1CityAdapter() {
    }

    public U1CityAdapter(Context context) {
        this.context = context;
        // The inflater is kept for subclasses that inflate their own rows.
        this.inflater = LayoutInflater.from(context);
    }

    public U1CityAdapter(Context context, List<T> models) {
        this(context);
        setModels(models);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Replaces the models.
     */
    public void setModels(List<T> models) {
        // Clearing first and then adding means setModels(null) empties the adapter and still
        // notifies.
        this.models.clear();
        addData(models);
    }

    /**
     * Appends the models.
     */
    public void addData(List<T> models) {
        if (models != null) {
            // Duplicates are kept as they are, and an empty or null list still triggers a notify.
            this.models.addAll(models);
        }
        notifyDataSetChanged();
    }

    public List<T> getModels() {
        // Returns the live internal list; a caller that changes it must call notifyDataSetChanged
        // itself.
        return models;
    }

    public void setOnGetViewListener(OnGetViewListener onGetViewListener) {
        this.onGetViewListener = onGetViewListener;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public T getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when rows are inserted before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return onGetViewListener.onGetView(position, convertView, parent);
    }
}
