/*
 * Holds an ordered list of positions and an index into it. Subclasses start with loadAt, move on
 * with loadNext after a failure, and use isLastPosition to know when to stop.
 */
package com.elvatix.adunion.internal.base;

import com.elvatix.adunion.core.model.AdPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks a list of ad positions one at a time; subclasses load one position in loadPosition.
 */
public abstract class AdLoaderBase {

    protected List<AdPosition> positions;
    protected int totalCount;
    protected int index;
    protected AdPosition currentPosition;

    public AdLoaderBase(List<AdPosition> positions) {
        // A null list becomes an empty one, so hasPositions is false and loadAt does nothing.
        this.positions = positions == null ? new ArrayList<AdPosition>() : positions;
        this.totalCount = this.positions.size();
    }

    protected boolean hasPositions() {
        return totalCount > 0;
    }

    protected boolean isLastPosition() {
        // For example, with 3 positions index 2 is the last; with none, totalCount - 1 is -1, so
        // any index counts as the last.
        return index >= totalCount - 1;
    }

    protected void loadNext() {
        loadAt(index + 1);
    }

    protected void loadAt(int index) {
        // An index past the end is ignored: index stays unchanged and nothing loads.
        if (index < totalCount) {
            this.index = index;
            loadPosition(positions.get(index));
        }
    }

    protected abstract void loadPosition(AdPosition position);
}
