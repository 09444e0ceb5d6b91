/*
 * Expandable list group with a title over SocialMediaChildHolder entries; both are passed straight
 * to ExpandableGroup.
 */
package com.torvirel.lylf.model;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class SocialMediaParent extends ExpandableGroup<SocialMediaChildHolder> {


    public SocialMediaParent(String title, List<SocialMediaChildHolder> items) {
        super(title, items);
    }

}
