/*
 * Callback that receives the clicked view and the item bound to it.
 */
package ui.gallery;

import android.view.View;

public interface ItemClickListener<T> {

     void onItemClick(View view, T item);
}
