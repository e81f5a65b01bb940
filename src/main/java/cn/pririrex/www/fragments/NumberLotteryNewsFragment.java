/*
 * An abstract, deprecated fragment that declares itself a list data source for number-lottery
 * items and has no members of its own.
 */
package cn.pririrex.www.fragments;

import android.support.v4.app.Fragment;

import cn.pririrex.www.entities.NumberLotteryListInfo;
import cn.pririrex.www.manager.RecyclerViewLoadingManager;

@Deprecated
public abstract class NumberLotteryNewsFragment extends Fragment implements RecyclerViewLoadingManager.ListDataSource<NumberLotteryListInfo> {

}
