/*
 * Builds a ResourceHelper from an IdGenerator for the given id, the supplier, and one scheduler
 * shared by all helpers.
 */
package app.support;

import app.ids.IdGenerator;

import app.server.InputServer;

import actiondb.ResourceHelper;

public abstract class ObservableFactory
{
	public static final InputServer scheduler = new InputServer(28);

	public static ResourceHelper create(final int id, final ValueSupplier getSupplier)
	{
		return new ResourceHelper(new IdGenerator(id), getSupplier, ObservableFactory.scheduler);
	}
}
