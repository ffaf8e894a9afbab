/*
 * Callback that fills a recycler row; RecyclerAdapterWithInterface forwards every bind call here.
 */
package state.nts.advance.basic.qau.objectives.mcqs.physics.spsc.ppsc.fpsc.etea.kppsc.sst.adapters;

import androidx.recyclerview.widget.RecyclerView;

public interface FillAdapter {
	void setonBindRecyclerView(RecyclerView.ViewHolder holder, int position);
}
