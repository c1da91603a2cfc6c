/*
 * Orders request parameters and flattens them into a key=value&key=value string, either by key or
 * by the text of each value. Each builder first gets an ordered map from sortByKey or sortByValue.
 * It then appends every entry except the one keyed "sign" (buildSortedQuery also skips null
 * values) and trims the final ampersand.
 */
package com.sybetro.pubmodle.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ParamSorter {


    public static ParamSorter newInstance() {
        return new ParamSorter();

    }


    /**
     * Returns a fresh HashMap for null or empty input, so callers can iterate without a null
     * check. Otherwise it returns a TreeMap copy in String.compareTo order, which is
     * case-sensitive, so "Z" sorts before "a".
     */
    public Map<String, Object> sortByKey(Map<String, Object> params) {
        if (params == null || params.isEmpty()) {
            return new HashMap<String, Object>();
        }
        Map<String, Object> treeMap = new TreeMap<String, Object>(new KeyComparator());
        treeMap.putAll(params);

        return treeMap;
    }


    public Map<String, Object> sortByValue(Map<String, Object> params) {
        if (params == null || params.isEmpty()) {
            return new HashMap<String, Object>();
        }
        Map<String, Object> treeLinkedMap = new LinkedHashMap<String, Object>();
        List<Map.Entry<String, Object>> list = new ArrayList<Map.Entry<String, Object>>(params.entrySet());
        // Collections.sort is stable, so entries whose values have the same text keep the input
        // map's iteration order.
        Collections.sort(list, new ValueComparator());
        for (Map.Entry<String, Object> item : list) {
            treeLinkedMap.put(item.getKey(), item.getValue());
        }
        return treeLinkedMap;
    }


    public String buildSortedQuery(Map<String, Object> params) {
        Map<String, Object> sortedParams = sortByKey(params);
        String sortedQuery="";
        Set<Map.Entry<String, Object>> entrySet=sortedParams.entrySet();
        for (Map.Entry<String, Object> param:entrySet) {
            // Example: {b=2, a=1, sign=x, c=null} becomes "a=1&b=2". Keys and values are appended
            // as they are, with no encoding.
            if(!"sign".equals(param.getKey())&&param.getValue()!=null){
                sortedQuery+=param.getKey()+"="+param.getValue()+"&";
            }
        }
        // Drops the trailing "&". An empty map, or one that holds only sign, yields "".
        if(sortedQuery.length()>1){
            sortedQuery=sortedQuery.substring(0,sortedQuery.length()-1);
        }
        return sortedQuery;
    }


    public String buildValueSortedQuery(Map<String, Object> params) {
        Map<String, Object> sortedParams = sortByValue(params);
        String sortedQuery="";
        Set<Map.Entry<String, Object>> entrySet=sortedParams.entrySet();
        for (Map.Entry<String, Object> param:entrySet) {
            if(!"sign".equals(param.getKey())){
                sortedQuery+=param.getKey()+"="+param.getValue()+"&";
            }
        }
        if(sortedQuery.length()>1){
            sortedQuery=sortedQuery.substring(0,sortedQuery.length()-1);
        }
        return sortedQuery;
    }


    private class KeyComparator implements Comparator {


        public int compare(Object arg0, Object arg1) {
            return compareKeys((String) arg0, (String) arg1);
        }


        public int compareKeys(String m, String n) {
            return m.compareTo(n);
        }

    }


    private class ValueComparator implements Comparator {


        public int compare(Object arg0, Object arg1) {
            return compareValues((Map.Entry<String, Object>) arg0, (Map.Entry<String, Object>) arg1);
        }

        /**
         * Every value must be non-null because toString is called on it. Numbers compare as text,
         * so 10 sorts before 9.
         */
        public int compareValues(Map.Entry<String, Object> m, Map.Entry<String, Object> n) {
            return m.getValue().toString().compareTo(n.getValue().toString());
        }
    }

}
