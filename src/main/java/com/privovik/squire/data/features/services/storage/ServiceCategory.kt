/*
 * Category id and name kept on a service row, copied from and to Service.Category.
 */
package com.privovik.squire.data.features.services.storage

data class ServiceCategory (
        val id: String,
        val name: String)
