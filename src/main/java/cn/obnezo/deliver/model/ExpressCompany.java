package cn.obnezo.deliver.model;

/**
 * 快递公司 (read by Gson from the server's "ex" list)
 */
public class ExpressCompany {
	private String id;
	private String name;

	/**
	 * Gson sets the fields straight from the JSON; code and tests use this constructor.
	 */
	public ExpressCompany(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		// The selector's list shows the company by its name.
		return name;
	}
}
