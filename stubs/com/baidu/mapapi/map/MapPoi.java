// Stand-in for the Baidu map SDK's MapPoi (the stand-in map shows no POIs, so none is ever handed out).
package com.baidu.mapapi.map;

public class MapPoi {
}
