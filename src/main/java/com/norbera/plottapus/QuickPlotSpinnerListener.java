/*
 * Selection listener for the quick plot genre spinner; both callbacks are empty, so the choices
 * are read only when a plot is rolled.
 */
package com.norbera.plottapus;

import android.view.View;
import android.widget.AdapterView;

class QuickPlotSpinnerListener implements AdapterView.OnItemSelectedListener
{
	final QuickPlotFragment fragment;

	QuickPlotSpinnerListener(QuickPlotFragment fragment)
	{
		this.fragment = fragment;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
	}

	public void onNothingSelected(AdapterView<?> parent)
	{
	}
}
