// Stand-in for kotlin-reflect's PropertyDescriptor (an internal type under an invented name).
package app.scopes

interface PropertyDescriptor
