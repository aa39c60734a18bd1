/*
 * Bundles three option lists (areaList, experienceList, goodList) under extras. All nested classes
 * are static, so each can be created without an outer instance; Area and Experience have identical
 * fields, while Good has no codeNode.
 */
package com.quasalin.www.domain;

import java.util.List;

public class ExpertSelectData extends RootJavaBean {

	public Extras extras;

	public  static class Extras {
		public List<Area> areaList;
		public List<Experience> experienceList;
		public List<Good> goodList;

		public static class Experience {

			public int id;
			public String value;
			public String codeNode;
			public int parentId;
			public String parentIds;
			public String name;

			public int pageNumber;
			public int pageSize;

		}

		public static class Area {

			public int id;
			public String value;
			public String codeNode;
			public int parentId;
			public String parentIds;
			public String name;

			public int pageNumber;
			public int pageSize;

		}

		public static class Good {

			public int id;
			public String value;

			public int parentId;
			public String parentIds;
			public String name;

			public int pageNumber;
			public int pageSize;

		}
	}
}
