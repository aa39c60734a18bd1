package com.quasalin.www.domain;

/*未评论评价*/
public class Savenonsevaluation extends RootJavaBean{
}
