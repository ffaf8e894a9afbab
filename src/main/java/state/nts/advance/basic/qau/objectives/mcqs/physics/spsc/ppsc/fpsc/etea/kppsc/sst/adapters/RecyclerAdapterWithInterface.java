/*
 * RecyclerView adapter that inflates one row layout for every item and hands all binding to a
 * FillAdapter callback, so callers supply only the fill code and read items back through
 * getDataItem. Rows are ViewHolder instances that collect their views by numbered id names.
 */
package state.nts.advance.basic.qau.objectives.mcqs.physics.spsc.ppsc.fpsc.etea.kppsc.sst.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class RecyclerAdapterWithInterface extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	ArrayList<?> data;
	int layoutId;
	FillAdapter functionCall;
	Context context;
	
	public RecyclerAdapterWithInterface(Context context, ArrayList<?> data, int layoutId, FillAdapter functionCall) {
		this.data = data;
		this.functionCall = functionCall;
		this.context = context;
		this.layoutId = layoutId;
	}
	
	@Override
	public int getItemCount() {
		return this.data.size();
	}
	
	/**
	 * Returns the element as stored; the caller casts it to the type it put in the list.
	 */
	public Object getDataItem(int position) {
		return this.data.get(position);
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		functionCall.setonBindRecyclerView(holder, position);
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		
		
		View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
		
		// Each row looks up at most 15 text views, 5 image views, 2 rating bars and 2 layouts.
		return new ViewHolder(view, context, 15, 5, 2, 2);
	}
}
