/*
 * Response wrapping one result object whose list holds entries with id, detail URL, image file
 * name, and the expert's name, head image and experience.
 */
package com.quasalin.www.domain;

import java.util.List;

public class HomePhotoBean extends RootJavaBean {

    public ResultValue resultValue;

    public class ResultValue {
        public List<ListItem> list;

        public class ListItem {
            public String detailUrl;

            public String id;
            public String imgFileName;
            public String expertExperience;
            public String expertHeadImg;
            public String expertUserName;
        }
    }


}
