/*
 * A base holder with two bind hooks that do nothing by default: a full bind, and a partial bind
 * used when payloads are present.
 */
package pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

	public BaseViewHolder(View itemView) {
		super(itemView);
	}

	public void onBindViewHolder(int position) {

	}
	public void onBindViewHolderLocal(int position) {

	}
}
