package com.example.cleanappcoldmerge.bean;

/**
 * Named only as a type by the unused configuration DAO interfaces.
 */
public class Third58Data {
}
