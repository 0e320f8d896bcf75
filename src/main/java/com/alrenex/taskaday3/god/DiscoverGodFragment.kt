/*
 * A fragment with no logic of its own; its constructor argument makes Fragment inflate
 * discover_god_fragment.
 */
package com.alrenex.taskaday3.god

import androidx.fragment.app.Fragment
import com.alrenex.taskaday3.R

class DiscoverGodFragment : Fragment(R.layout.discover_god_fragment)
