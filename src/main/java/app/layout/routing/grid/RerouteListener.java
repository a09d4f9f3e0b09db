/*
 * Callbacks for a cell whose route was changed, removed or added.
 */
package app.layout.routing.grid;

import java.util.List;

public interface RerouteListener {
    public void onRouteChanged(Cell cell, List instructions); public void onRouteRemoved(Cell cell); public void onRouteAdded(Cell cell); }
