/*
 * Supplies a list of fragments and their tab titles to a view pager. Null or empty inputs are
 * replaced by empty lists, so page count and lookups work on them.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.app.videoplayer.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {
	public List<BaseFragment> fragments;
	public List<String> titles;
	
	public FragmentTabAdapter(List<BaseFragment> fragments, List<String> titles, FragmentManager fm) {
		super(fm, 1);
		if(ListUtils.isEmpty(fragments)) {
			this.fragments = new ArrayList<>();
		} else {
			this.fragments = fragments;
		}
		
		if(ListUtils.isEmpty(titles)) {
			this.titles = new ArrayList<>();
		} else {
			this.titles = titles;
		}
	}

	@Override
	public int getCount() {
		return this.fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return (position >= 0 && position < this.fragments.size())? this.fragments.get(position) : null;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The title list may be shorter than the fragment list; such pages get an empty title.
		return (position < this.titles.size())? this.titles.get(position) : "";
	}
}
