/*
 * Response holding a list of items, each with an int id, title, news point text, image file name
 * and top image paths.
 */
package com.quasalin.www.domain;

import java.util.List;

public class HomeLovelyBean extends RootJavaBean{

    public List<ResultValueItem> resultValue;
    public class ResultValueItem{
        public int id;
        public String newsPoint;
        public String title;
        public String imgFileName;
        public String topImagePaths;
    }

}
