/*
 * Three callbacks: position changed, delete, and data loaded; none returns a value.
 */
package com.braneza.voguemini.view;

public interface ItemListener {

	void onItemChanged(int position);

	void delete();

	void onDataLoaded();


}
